/*
 * Names every message kind and maps it both ways: to the int written in a header, and to the
 * message class built from its name. MessageType.from(Class) turns a class into its type, and
 * MessageType.from(int) turns a header value back into a type. create then instantiates an empty
 * message of the named class by reflection so deserialize can fill it. The map from class names is
 * filled once, when the enum class is initialized.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The type of every message, written as its value in the message header. A type maps to the
 * message class of the same name plus "Message"; a few are named otherwise, and OnWindowClose has
 * no data and no class.
 */
public enum MessageType {
    /**
     * getValue is the ordinal, so each constant's position is its wire number. Inserting, removing
     * or reordering constants shifts the numbers of all later ones and breaks agreement with the
     * other end of the channel.
     */
    AddRemoveDOMEventsListener, AddWordToDictionary, AllowCertificateError, AppendChildNode,
    BeforeDisposeBrowser, CanGoBack, CanGoForward, CanGoToOffset, CancelPendingReload,
    ChangeDownloadState, ClearCache, ClearWebCache, ClearWebStorage, ClickNotification,
    ClickNotificationButton, CloseAuthDialog, CloseClientCertificate, CloseJavaScriptDialog,
    CloseNotification, ColorDialogColorSelected, ContainsWebStorageKey, ContinuePendingReload,
    CreateBrowser, CreateElement, CreateTextNode, DOMEventPreventDefault, DOMEventStopPropagation,
    DOMFormControl, DOMInput, DOMOption, DOMSelect, DisposeBrowser, DownloadTargetDetermined,
    ElementGetBoundingClientRect, ElementGetSet, EnableSpellChecker, EvaluateXPath, ExecuteCommand,
    ExecuteJavaScript, FilesSelectedInChooser, FindText, FlushCookies, Focus, ForwardKeyboard,
    ForwardMouse, ForwardMouseWheel, FrameAttach, FrameFocus, FrameSetBounds, GetCookies,
    GetCurrentEntryIndex, GetDeviceScaleFactor, GetDocument, GetDocumentElement, GetElements,
    GetEntry, GetEntryCount, GetFramesIds, GetHTML, GetMediaStreamDevices, GetNodeAtPoint,
    GetNodeData, GetNodeSibling, GetPlugins, GetRemoteDebuggingURL, GetRenderProcessInfo,
    GetSelectedHTML, GetSelectedText, GetSpellCheckerLanguage, GetTextContent, GetTitle, GetURL,
    GetWebPreferences, GetWebStorageItem, GetWebStorageKey, GetWebStorageLength,
    GetXPathRequestResult, GetZoomLevel, GoBack, GoForward, GoToIndex, GoToOffset, InsertChildNode,
    IsAudioMuted, IsAudioPlaying, IsCommandEnabled, IsFrameExists, IsFullSpellCheckForced,
    IsLoading, IsNPAPIPluginsSupported, IsSpellCheckerEnabled, JSInvokeFunction, JSNewObject,
    LoadData, LoadURL, ModifyCookies, NodeEquals, NotifyContextMenu, OnAddNewContents,
    OnAllowCertificateError, OnBeforeDownload, OnBeforeRedirect, OnBeforeSendHeaders,
    OnBeforeSendProxyHeaders, OnBeforeUrlRequest("OnBeforeURLRequest"), OnCacheClear,
    OnCanGetCookies, OnCanSetCookies, OnCompleted, OnConsole, OnCursorChange,
    OnCustomProtocolRequest, OnReceivedData("OnDataReceived"), OnDidCommitProvisionalLoadForFrame,
    OnDidCreateScriptContext, OnDidFailLoad, OnDidFailProvisionalLoad, OnDidFinishLoad,
    OnDidRemoveScriptContext, OnDidStartProvisionalLoadForFrame, OnDocumentAvailableInMainFrame,
    OnDocumentLoadedInFrame, OnDownloadUpdated, OnFocused, OnFormRepostWarningShow,
    OnGetDefaultMediaStreamDevice, OnGetJSFunctions, OnGetParentForWindowlessPlugin,
    OnHandleDOMEvent, OnHandleGestureEvent, OnHandleKeyEvent, OnHandleLoad, OnHandleMouseEvent,
    OnHeadersReceived, OnInvokeJSJavaEvent("OnInvokeJSJava"), OnKeyEvent, OnNetworkDelegateReady,
    OnNotificationClosed, OnNotificationShown, OnPACScriptError, OnPDFPrintingDone, OnPaint,
    OnPrintingDone, OnRenderResponsive, OnRenderViewCreated, OnRenderViewGone, OnRequestDestroyed,
    OnRequestJSProperty, OnRequestPDFPrintSettings, OnRequestPermission, OnRequestPluginState,
    OnRequestPrintSettings, OnResponseStarted, OnRunAuthDialog, OnRunFileChooser,
    OnRunJavaScriptDialog, OnSearchComplete, OnSelectClientCertificate, OnSendHeaders,
    OnShouldBeginRequest, OnShouldCreateWebContents, OnShowColorDialog, OnShowContextMenu,
    OnShowPopupWidget, OnSpellCheckCompleted, OnStatusChange, OnTakeFocus, OnTitleChange,
    OnToggleFullscreen("OnToggleFullscreenMode"), OnTooltipChange, OnUpdateJSProperty, OnVerifyCert,
    OnZoomChanged, Ping, Print, PrintResponse, QuerySelectorAll, Reload, ReloadIgnoringCache,
    RemoveChildNode, RemoveEntryAtIndex, RemoveWebStorageItem, ReplaceChildNode,
    ReplaceMisspelledWord, RequestPermissionResponse, RequestPrintSettingsReply, SaveWebPage,
    ScreenChanged, SetAudioMuted, SetAuthWhiteLists, SetBounds, SetDefaultZoomLevel,
    SetDragDropEnabled, SetFullSpellCheckForced, SetNetworkDelegateConfig, SetNodeValue,
    SetSpellCheckerLanguage, SetTextContent, SetWebStorageItem, SetZoom, SetZoomLevel,
    SetupProtocolHandler, Shutdown, SimulateClick, Stop, StopFinding, Unfocus, UpdateWebPreferences,
    /**
     * With a null name, create builds the class name "null", which cannot load and ends in
     * IllegalStateException. No class maps here by simple name, because getSimpleName never
     * returns null.
     */
    ZoomMode, OnWindowClose(null);

    /**
     * Enum constants are constructed before this static field exists, so constructors cannot
     * register themselves. The static block below fills the map instead. If two constants share a
     * class name, the later one wins.
     */
    private static final Map<String, MessageType> byClassName = new HashMap<String, MessageType>();

    static {
        for (MessageType type : values()) {
            byClassName.put(type.className, type);
        }
    }

    private final String className;

    MessageType() {
        this.className = name() + "Message";
    }

    /**
     * For example, OnBeforeUrlRequest("OnBeforeURLRequest") gets the class name
     * OnBeforeURLRequestMessage, the class shown in this package.
     */
    MessageType(String className) {
        this.className = className != null ? className + "Message" : null;
    }

    public int getValue() {
        return ordinal();
    }

    /**
     * Matches only the simple name, so the package of messageClass is ignored.
     */
    public static MessageType from(Class<?> messageClass) {
        MessageType type = byClassName.get(messageClass.getSimpleName());
        if (type == null) {
            throw new IllegalArgumentException("Unsupported message class: " + messageClass);
        }
        return type;
    }

    /**
     * values() returns a new array on each call. A value below 0 or at least the number of
     * constants throws ArrayIndexOutOfBoundsException.
     */
    public static MessageType from(int value) {
        return values()[value];
    }

    /**
     * Creates an empty message of this type with the given uid, ready to be deserialized.
     */
    public Message create(int uid) {
        // For example, GetXPathRequestResult loads GetXPathRequestResultMessage from this package
        // and calls its public (int) constructor. A class that is missing or lacks that
        // constructor becomes an IllegalStateException. A class that isn't a Message throws an
        // unwrapped ClassCastException.
        try {
            return (Message) Class.forName(MessageType.class.getPackage().getName() + "." + className)
                    .getConstructor(int.class).newInstance(uid);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a " + this + " message", e);
        }
    }
}
