/*
 * Turns browser request-lifecycle parameter objects into readable text for logging, each describe
 * method wrapping its fields in a TypeName[...] form. Every public method returns null for a null
 * argument instead of text, so callers can pass event parameters straight through without
 * checking. The request-carrying forms share appendRequestParams for url, method and requestId,
 * and some nest the output of describeNetError or describeHttpHeaders inside their own brackets.
 * No state is held and all methods are static.
 */
package uk.co.mivotor.log;

import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.HttpHeadersEx;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResourceParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.events.NetError;

import java.util.List;
import java.util.Map;

public class RequestLogFormatter {

  /**
   * Gives the constant's name and numeric code, e.g. NetError[mName=X, mErrorCode=N] for a
   * constant X with code N; a null err yields null, which describeRequestCompleted then prints as
   * errorCode=null.
   */
  public static String describeNetError(NetError err) {
    String res = null;
    if (err != null) {
      res = "NetError[mName=" + err.name() + ", mErrorCode=" + err.getErrorCode() + "]";
    }
    return res;
  }

  /**
   * Request fields come first through appendRequestParams, then response code, status and the
   * nested NetError text; string concatenation renders a null error description as the word null
   * rather than failing.
   */
  public static String describeRequestCompleted(RequestCompletedParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("RequestCompletedParams[");
      appendRequestParams(sb, params);
      sb.append(", responseCode=" + params.getResponseCode());
      sb.append(", status=" + params.getStatus());
      sb.append(", errorCode=" + describeNetError(params.getErrorCode()));
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  /**
   * Writes one line per header value, so a key with two values, say Accept with a and b, appears
   * as two lines Accept: a and Accept: b, each after the platform line separator. The closing
   * bracket always sits on its own line after a final separator, so an empty map gives
   * HttpHeaders[ then a separator then ]. Header order follows the map's entry iteration.
   */
  public static String describeHttpHeaders(HttpHeadersEx headers) {
    String res = null;
    if (headers != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("HttpHeaders[");
      for (Map.Entry<String, List<String>> header : headers.getHeaders().entrySet()) {
        for (String val : header.getValue()) {
          sb.append(System.lineSeparator());
          sb.append(header.getKey());
          sb.append(": ");
          sb.append(val);
        }
      }
      sb.append(System.lineSeparator());
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  public static String describeHeadersReceived(HeadersReceivedParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("HeadersReceivedParams[");
      appendRequestParams(sb, params);
      sb.append(", statsLine=" + params.getStatusLine());
      // The nested header text spans several lines, because describeHttpHeaders puts each header
      // value on its own line.
      sb.append(", headers=" + describeHttpHeaders(params.getHeadersEx()));
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  public static String describeResponseStarted(ResponseStartedParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("ResponseStartedParams[");
      appendRequestParams(sb, params);
      sb.append(", responseCode=" + params.getResponseCode());
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  public static String describeBeforeSendHeaders(BeforeSendHeadersParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("BeforeSendHeadersParams[");
      appendRequestParams(sb, params);
      // The same multi-line header block as in describeHeadersReceived is embedded here.
      sb.append(", headers=" + describeHttpHeaders(params.getHeadersEx()));
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  public static String describeBeforeRedirect(BeforeRedirectParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("BeforeRedirectParams[");
      appendRequestParams(sb, params);
      sb.append(", newUrl=" + params.getNewURL());
      sb.append(", headers=" + params.getResponseCode());
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  /**
   * Builds url and method itself rather than through appendRequestParams, so no requestId appears
   * in this form.
   */
  public static String describeResource(ResourceParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("ResourceParams[");
      sb.append("url=" + params.getURL());
      sb.append(", method=" + params.getMethod());
      sb.append(", resourceType=" + params.getResourceType());
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  public static String describeBeforeUrlRequest(BeforeURLRequestParams params) {
    String res = null;
    if (params != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("BeforeURLRequestParams[");
      appendRequestParams(sb, params);
      sb.append("]");
      res = sb.toString();
    }
    return res;
  }

  /**
   * Writes the fields shared by the request forms with no leading separator, so callers place it
   * straight after their opening bracket and start their own fields with a comma. params must be
   * non-null; each caller checks that before calling.
   */
  private static void appendRequestParams(StringBuilder sb, RequestParams params) {
    sb.append("url=" + params.getURL());
    sb.append(", method=" + params.getMethod());
    sb.append(", requestId=" + params.getRequestId());
  }
  
}
