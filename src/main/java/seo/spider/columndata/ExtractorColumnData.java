/*
 * Column for one value of one custom extractor: extractorId picks the extractor and valueIndex
 * picks which of its extracted values to show. A fixed internal name keys the column, while
 * getName builds the label shown to the user from the extractor's configured name.
 */
package seo.spider.columndata;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import seo.spider.config.SpiderConfig;
import seo.spider.data.SpiderURL;
import seo.spider.extraction.CustomExtractionInfo;

public class ExtractorColumnData extends ColumnData
{

  private final int extractorId;
  private final int valueIndex;
  private final SpiderConfig config;

  public ExtractorColumnData(int extractorId, int valueIndex, SpiderConfig config, boolean visible)
  {
    // formatName(0, 3) gives "Extractor 1(0000000003)"; zero-padding to 10 digits makes string
    // order follow valueIndex for non-negative values.
    super(formatName(extractorId, valueIndex), formatBaseName(extractorId), 800, visible);
    this.valueIndex = valueIndex;
    this.extractorId = extractorId;
    this.config = config;
  }

  /**
   * The name as shown to the user.
   */
  @Override
  public String getName()
  {
    // Looked up on each call, so a renamed extractor shows its new name; valueIndex 3 under the
    // name "Price" shows "Price 4".
    CustomExtractionInfo customExtractionInfo =
        config.getCustomExtractionConfig().getFilters().get(extractorId);

    StringBuilder builder = new StringBuilder();
    builder.append(customExtractionInfo.getName());
    builder.append(" ");
    builder.append(valueIndex + 1);
    return builder.toString();
  }

  public static String formatName(int extractorId, int valueIndex)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Extractor ");
    builder.append(extractorId + 1);
    builder.append("(");
    builder.append(StringUtils.leftPad(Integer.toString(valueIndex), 10, "0"));
    builder.append(")");
    return builder.toString();
  }

  private static String formatBaseName(int extractorId)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("Extractor ");
    builder.append(extractorId + 1);
    return builder.toString();
  }

  @Override
  public Object getValue(SpiderURL url)
  {
    String result = "";

    // Empty string when the URL has no result for this extractor or fewer values than valueIndex +
    // 1.
    if (url.getCustomExtraction().containsKey(extractorId)
        && valueIndex < ((List) url.getCustomExtraction().get(extractorId)).size())
    {
      result = (String) ((List) url.getCustomExtraction().get(extractorId)).get(valueIndex);
    }

    return result;
  }

  @Override
  public Class getValueClass()
  {
    return String.class;
  }

}
