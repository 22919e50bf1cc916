package FenriZa.YourCo.Stock;

public class StockBean implements java.io.Serializable {

  /**
   * Quotes range from 55 to 64. Numerators range from 1 to 7 over a fixed denominator of 8.
   */
  protected static int stockBase = 55;
  protected static int stockDenominator = 8;
  protected int stockQuote;
  protected int stockNumerator;
  protected int stockChange;


  /**
   *    Generates and returns the next StockQuote
   */
  public int getStockQuote() {
    stockQuote = stockBase + (int)(10 * Math.random());
    return stockQuote;
  }

  /**
   *    Generates and returns the random numerator portion
   *    of the quote.
   */
  public int getStockNumerator() {
    stockNumerator = 1 + (int)(7 * Math.random());
    return stockNumerator;
  }

  /**
   *    Returns the Quote denominator (8).
   */
  public int getStockDenominator() {
    return stockDenominator;
  }

  /**
   *    Computes the change in the current quote vs. the
   *    stock base point.
   */
    public int getStockChange()
    {
    // Uses the quote from the last getStockQuote call, so a quote of 60 gives 5. Before any call
    // the quote is 0 and this gives -55.
    stockChange = stockQuote - stockBase;
    return stockChange;
    }

  /**
   *    Returns the current stock quote numerator.
   */
  public int getStockChangeNumerator() {
    return stockNumerator;
  }

}
