/*
 * Returns the localized texts for the about, licence, crash warning, new version, log export and
 * EULA dialogs. Each method looks up one fixed key in the translations.Utils bundle. Methods
 * taking arguments pass them in order to MessageFormat, so the first argument fills {0} and the
 * second fills {1}. A key missing from the bundle fails at call time with
 * MissingResourceException.
 */
package uk.co.mivotor.utils.i18n;

public class Keys {
    /**
     * Created when the class is first used, so the bundle is chosen from the default locale at
     * that moment and is not reloaded afterwards.
     */
    private static final Translator translator = new Translator("translations.Utils");

    private Keys() {
    }

    public static String aboutVersion() {
        return translator.getString("about.version");
    }

    public static String aboutListTitle() {
        return translator.getString("about.list.title");
    }
    
    // begin LicenceDialog
    
    public static String licenceKeyInvalid(String date) {
        return translator.getCompoundString("licencedialog.keyinvalid", date);
    }
    
    public static String licenceKeyValid(String expiryDate) {
        return translator.getCompoundString("licencedialog.keyvalid", expiryDate);
    }
    
    public static String licenceKeyExpired(String expiryDate) {
        return translator.getCompoundString("licencedialog.expired", expiryDate);
    }

    public static String licenceReboot() {
        return translator.getString("licencedialog.reboot");
    }

    public static String licenceCannotWriteFileTitle() {
        // The key text must match the bundle entry character for character, spelling included;
        // changing it here alone breaks the lookup.
        return translator.getString("licencedialog.canotwritefile.title");
    }

    public static String licenceCannotWriteFileDescription(final String filename, final String reason) {
        // filename fills {0} and reason fills {1} in the bundle's pattern.
        return translator.getCompoundString("licencedialog.canotwritefile.description", filename, reason);
    }

    public static String licenceTitle() {
        return translator.getString("licencedialog.title");
    }

    public static String licenceUsername() {
        return translator.getString("licencedialog.username");
    }

    public static String licenceLicence() {
        return translator.getString("licencedialog.licence");
    }
    
    // end LicenceDialog

    // begin CrashWarning
    
    public static String crashWarningTitle() {
        return translator.getString("crashwarning.title");
    }

    public static String crashWarningMessage(final String date, final String path) {
        // date fills {0} and path fills {1}. Both are strings, so plain placeholders insert them
        // as given.
        return translator.getCompoundString("crashwarning.message", date, path);
    }

    public static String crashWarningIgnore() {
        return translator.getString("crashwarning.ignore");
    }
    
    public static String crashWarningSaveLogs() {
        return translator.getString("crashwarning.savelogs");
    }
    
    // end CrashWarning
    
    public static String licenceExpiredTitle() {
        return translator.getString("licenceexpired.title");
    }
    
    public static String licenceExpiredMessage() {
        return translator.getString("licenceexpired.message");
    }
    
    public static String newVersionDialogTitle() {
        return translator.getString("newversiondialog.title");
    }
    
    public static String newVersionDialogMessage(final String version) {
        return translator.getCompoundString("newversiondialog.message", version);
    }
    
    public static String dialogLogZipFileWriterWritingOut(final String path) {
        return translator.getCompoundString("dialog.logzipfilewriter.writingout", path);
    }
    
    // begin EULA
    
    public static String eulaTitle() {
        return translator.getString("eula.title");
    }
    
    public static String eulaAccept() {
        return translator.getString("eula.accept");
    }
    
    public static String eulaDecline() {
        return translator.getString("eula.decline");
    }
    
    // end EULA
}
