/*
 * Loads quote;author lines from a class-path resource into two parallel Vectors when constructed,
 * then serves a random quote and the author stored at the same index. getQuote picks the index and
 * keeps it in next, which getAuthor reads, so getQuote must be called first.
 */
package FenriZa.Quote;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class QuoteBean implements java.io.Serializable
{

  protected String quote;
  protected String author;
  String quoteFile = "quotes.txt";
  Vector quotes = new Vector ();
  Vector authors = new Vector ();
  int count;
  int next;

  public String getQuote ()
  {

    //  create a random number
    next = (int) ( count * Math.random () );

    //  get a quote
    quote = (String) quotes.elementAt ( next );

    return quote;
  }

  public String getAuthor ()
  {
    //  get the associated author
    author = (String)authors.elementAt ( next );

    return author;
  }


  public QuoteBean ()
  {
    try
    {
      // A relative resource name is resolved against this class's package, so the file is looked
      // up beside the class.
      InputStream in = this.getClass().getResourceAsStream ( quoteFile );
      InputStreamReader irdr = new InputStreamReader ( in ) ;
      BufferedReader myReader = new BufferedReader ( irdr ) ;
      String inputLine = null ;

      //  read quotes
      while ( ( inputLine = myReader.readLine () ) != null )
      {
        //  parse out quote from author
        StringTokenizer st = new StringTokenizer ( inputLine, ";" );

        //  add quote to quotes
        quotes.addElement ( st.nextToken () );

        //  add author to authors
        authors.addElement ( st.nextToken () );
      }
      myReader.close ();

      // Set only after the whole file has been read; any exception, such as a line with no ';',
      // skips this and leaves count at 0.
      count = quotes.size ();
    } 
    catch ( Exception e )
    {
      e.printStackTrace ();
    }
  } 
}
