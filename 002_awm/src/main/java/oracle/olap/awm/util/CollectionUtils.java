/*
 * Static helpers for arrays and Vectors: a stable merge sort, shallow Vector copying and
 * appending, and insertion into a preallocated array. sort gives mergeSort a clone as the source
 * and sorts into the original array in place.
 */
package oracle.olap.awm.util;

import java.util.Vector;

public class CollectionUtils
{

    public static void sort(Object obj[])
    {

            // Each recursion level swaps which copy it reads from, so the final merge always lands
            // in obj.
            mergeSort(obj.clone(), obj, 0, obj.length);

    }
    
    public static Object[] toArray(Vector list)
    {
      Object o[] = new Object[list.size()];

      for(int i = 0; i < list.size(); i++)
      {
        o[i] = list.elementAt(i);
      }

      return o;
    }

    private CollectionUtils()
    {
    }

    public static Vector copyVector(Vector oldVector)
    {
        Vector newVector = new Vector();

        for (int i = 0; i < oldVector.size(); i++)
        {
          newVector.addElement(oldVector.elementAt(i));
        }

        return newVector;
    }

    public static void addVector(Vector dstVector, Vector srcVector)
    {
        for (int i = 0; i < srcVector.size(); i++)
        {
          dstVector.addElement(srcVector.elementAt(i));
        }
    }

    /**
     * newArray needs room for oldArray.length + 1 elements, and index must lie in
     * 0..oldArray.length; for example {a,b,c}, index 1 and x give {a,x,b,c}.
     */
    public static Object[] insertIntoArray(Object oldArray[], Object newArray[], int index, Object newOb)
    {
        int j = oldArray.length;
        newArray[index] = newOb;
        System.arraycopy(oldArray, 0, newArray, 0, index);
        System.arraycopy(oldArray, index, newArray, index + 1, j - index);
        return newArray;
    }

    private static void mergeSort(Object src[], Object dest[], int low, int high)
    {
        // Ranges under seven elements are insertion sorted in dest. Strings use String.compareTo;
        // other elements must be Comparable with each other.
        int length = high - low;
        if(length < 7)
        {
            for(int i = low; i < high; i++)
            {
label0:
                for(int j = i; j > low; j--)
                {
                    if(dest[j] instanceof String)
                    {
                        if(((String)dest[j - 1]).compareTo((String)dest[j]) <= 0)
                            break;
                    } else
                    if(((Comparable)dest[j - 1]).compareTo((Comparable)dest[j]) <= 0)
                    {
                        break label0;
                    }
                    swap(dest, j, j - 1);
                }

            }

            return;
        }
        // Sorting both halves into src lets the merge read src and write dest. If the left half's
        // last element is not greater than the right half's first, one arraycopy finishes.
        int mid = (low + high) / 2;
        mergeSort(dest, src, low, mid);
        mergeSort(dest, src, mid, high);
        if((src[mid - 1] instanceof String) && ((String)src[mid - 1]).compareTo((String)src[mid]) <= 0 || !(src[mid - 1] instanceof String) && ((Comparable)src[mid - 1]).compareTo((Comparable)src[mid]) <= 0)
        {
            System.arraycopy(src, low, dest, low, length);
            return;
        }
        int p = low;
        int q = mid;
        // On ties the left element is taken first, which keeps equal elements in their original
        // order.
        for(int i = low; i < high; i++)
            if(q >= high || p < mid && (!(src[p] instanceof String) || ((String)src[p]).compareTo((String)src[q]) <= 0) && (src[p] instanceof String || ((Comparable)src[p]).compareTo(src[q]) <= 0))
                dest[i] = src[p++];
            else
                dest[i] = src[q++];

    }

    private static void swap(Object x[], int a, int b)
    {
        Object t = x[a];
        x[a] = x[b];
        x[b] = t;
    }

    private static void rangeCheck(int arrayLen, int fromIndex, int toIndex)
    {
        if(fromIndex > toIndex)
            throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
        if(fromIndex < 0)
            throw new ArrayIndexOutOfBoundsException(fromIndex);
        if(toIndex > arrayLen)
        {
            throw new ArrayIndexOutOfBoundsException(toIndex);
        } else
        {
            return;
        }
    }
}
