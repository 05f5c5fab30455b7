/* Stand-in for the maker's shared utilities (not available): sorting of int arrays. */
package oracle.bali.share.sort;

public class Sort
{
  /**
   * Sorts the first n entries of the array with quicksort.
   */
  public static void qSort(int[] a, int n, boolean ascending)
  {
    if (n > 1)
      qSort(a, 0, n - 1, ascending);
  }

  private static void qSort(int[] a, int lo, int hi, boolean ascending)
  {
    while (lo < hi)
    {
      int pivot = a[(lo + hi) >>> 1];
      int i = lo;
      int j = hi;
      while (i <= j)
      {
        while (before(a[i], pivot, ascending))
          i++;
        while (before(pivot, a[j], ascending))
          j--;
        if (i <= j)
        {
          int t = a[i];
          a[i] = a[j];
          a[j] = t;
          i++;
          j--;
        }
      }
      // the smaller part recursively, the larger in this loop
      if (j - lo < hi - i)
      {
        qSort(a, lo, j, ascending);
        lo = i;
      }
      else
      {
        qSort(a, i, hi, ascending);
        hi = j;
      }
    }
  }

  private static boolean before(int x, int y, boolean ascending)
  {
    return ascending ? x < y : x > y;
  }
}
