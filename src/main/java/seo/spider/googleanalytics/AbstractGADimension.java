/*
 * Base for GADimension implementations: subclasses supply the name, query dimensions and value
 * extraction, while this class orders dimensions by name alone and treats two as equal only when
 * both name and query dimensions match. The header name defaults to the query dimensions.
 */
package seo.spider.googleanalytics;

public abstract class AbstractGADimension implements GADimension
{
    private static final long serialVersionUID = 1L;

    @Override
    public String getHeaderName()
    {
        return getQueryDimensions();
    }

    @Override
    public String toString(){
        return getName();
    }


    public int compareToDimension(GADimension o)
    {
        int nRet = -1;
        nRet = getName().compareTo(o.getName());
        return nRet;
    }

    public boolean equals(Object obj)
    {
        boolean bRet = false;
        if(this == obj)
            bRet = true;
        else if ((obj instanceof GADimension)==false)
            bRet =  false;
        else
        {
            GADimension other = (GADimension)obj;
            bRet = getName().equals(other.getName()) && getQueryDimensions().equals(other.getQueryDimensions());
        }
        return bRet;
    }

    public int hashCode()
    {
          throw new UnsupportedOperationException();
    }
    public int compareTo(Object obj)
    {

        // Any argument that is not a GADimension throws ClassCastException here.
        return compareToDimension( (GADimension)obj);
    }

}
