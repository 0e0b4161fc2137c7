/*
 * Holds one row of a list resource: its cell type and style, a map of named values, a multiline
 * flag and the links inherited from ResourceModel. The text accessors read string values by key
 * and treat an empty string like a missing one, so callers only need to test for null.
 */
package com.welvatia.mf.ui.models.list;

import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.ResourceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListItem extends ResourceModel
{
  private String cellType;
  private HashMap<String, Object> values;
  private String cellStyle;
  private Boolean multiline = Boolean.valueOf(false);
  
  public String getCellType()
  {
    return this.cellType;
  }
  
  public Map<String, Object> getValues()
  {
    return this.values;
  }
  
  public Boolean getMultiline()
  {
    return this.multiline;
  }
  
  /**
   * Null-safe form of getMultiline, where null counts as false.
   */
  public boolean isMultiline()
  {
    if (this.multiline == null) {
      return false;
    }
    return this.multiline.booleanValue();
  }
  
  public String getCellStyle()
  {
    return this.cellStyle;
  }
  
  /**
   * Returns the first link whose rel is details and whose href is set, or null when none matches.
   */
  public Link getDetailsLink()
  {
    List<Link> links = getLinks();
    if (links != null) {
      for (final Link link : links) {
        if ((link.getRel().equals("details")) && (link.getHref() != null)) {
          return link;
        }
      }
    }
    return null;
  }
  
  public String getDetailLink()
  {
    return getUrlStringForRel("details");
  }
  
  public String getText()
  {
    return getValue("text");
  }
  
  public String getDetails()
  {
    return getValue("details");
  }
  
  public String getTextRight()
  {
    return getValue("textRight");
  }
  
  public String getDetailsRight()
  {
    return getValue("detailsRight");
  }
  
  public ArrayList<Map<String, String>> getNameValuePairs()
  {
    ArrayList<Map<String, String>> result = null;
    try
    {
      // Returns null when the value is missing or is not an ArrayList, since the cast failure is
      // caught.
      result = (ArrayList<Map<String, String>>)this.values.get("nameValuePairs");
    }
    catch (final ClassCastException e) {}
    return result;
  }
  
  String getValue(final String key)
  {
    String value = null;
    if (this.values == null) {
      return null;
    }
    value = (String)this.values.get(key);
    // For example, a text value of an empty string returns null, the same as having no text key at
    // all.
    if ((value != null) && (value.isEmpty())) {
      value = null;
    }
    return value;
  }
  
  public Link[] getContactLinks()
  {
    return getLinksForRel("contact");
  }
}
