/*
 * Holds five option strings at indices 0 to 4, set and read by index.
 */
package FenriZa.Select;

public class SelectBean implements java.io.Serializable
{

  protected String option[] = new String[5];

  public void setOption(int index, String value) 
  {
    option[index] = value;
  }

  public String getOption(int index) 
  {
    return option[index];
  }

}
