/*
 * Groups HTTP status codes by their hundreds digit, from a raw code or a SpiderURL, to test for
 * success or redirect.
 */
package seo.spider.data;

public class ResponseCodeUtils
{
  public static int getStatusClass(int code)
  {
    // Integer division: 301 gives 3, and a code left at 0 gives class 0.
    return code / 100;
  }

  public static int getStatusClassOf(SpiderURL url)
  {
    return getStatusClass(url.getResponseCode());
  }

  public static boolean isSuccess(SpiderURL url)
  {
    return getStatusClassOf(url) == 2;
  }

  public static boolean isSuccessCode(int code)
  {
    return getStatusClass(code) == 2;
  }

  public static boolean isRedirect(SpiderURL url)
  {
    return getStatusClassOf(url) == 3;
  }
  
  public static boolean isRedirectUrl(SpiderURL url)
  {
    return isRedirect(url);
  }
}
