package com.valdavel.womanbig;

/** The app's data-binding BR: the variable ids that the bindings in binding/ notify and dispatch. */
public class BR {
  public static final int _all = 0;

  public static final int text = 1;

  public static final int viewModel = 2;

  public static final int url = 3;

  public static final int flag = 5;

  public static final int item = 6;

  public static final int checked = 7;

  public static final int content = 8;

  public static final int title = 9;

  public static final int quote = 10;

  public static final int resource = 12;

  public static final int position = 13;

  public static final int loadState = 14;

  public static final int label = 15;

  public static final int subtitle = 16;

  public static final int imageUrl = 18;

  public static final int memberInfo = 20;
}
