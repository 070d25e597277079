package androidx.databinding.library.baseAdapters;

/** The base adapters library's BR, as the data-binding compiler generates it. */
public class BR {
  public static final int _all = 0;
}
