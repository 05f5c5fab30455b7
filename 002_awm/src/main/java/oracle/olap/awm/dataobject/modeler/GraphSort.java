/*
 * Topologically sorts up to MAX_VERTS labelled vertices held in a fixed adjacency matrix. Vertices
 * are identified by the order in which they were added, and addEdge(start, end) means start must
 * come before end. topologicalSort repeatedly takes a vertex with no outgoing edge and fills the
 * result from the back. Each taken vertex is removed from the graph, so the graph is consumed and
 * nVerts ends at zero after a full sort. main builds the graph from ordered groups of measure
 * names, linking each name to the one after it in its group.
 */
package oracle.olap.awm.dataobject.modeler;

import java.util.ArrayList;
import java.util.Iterator;

public class GraphSort 
{
    /**
     * Adding a forty-first vertex overflows vertexList and throws ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_VERTS = 40;
    private Vertex vertexList[];             // list of vertices
    private int adjMat[][];                  // adjacency matrix
    private int nVerts;                      // current number of vertices
    private String sortedArray[];            // sorted vertices

    public GraphSort() 
    {
        vertexList = new Vertex[MAX_VERTS];
        adjMat = new int[MAX_VERTS][MAX_VERTS];
        nVerts = 0;
        for (int y = 0; y < MAX_VERTS; y++)
            for (int x = 0; x < MAX_VERTS; x++)
                adjMat[x][y] = 0;
        sortedArray = new String[MAX_VERTS]; 
    }
    
    /**
     * The new vertex's index equals the number of vertices added before it, and that index is what
     * addEdge expects.
     */
    public void addVertex(String lab) 
    {
        vertexList[nVerts++] = new Vertex(lab);
    }

    /**
     * Setting the cell to 1 again makes duplicate edges harmless. Indices must be below MAX_VERTS.
     */
    public void addEdge(int start, int end)
    {
        adjMat[start][end] = 1;
    }

    /**
     * @return the vertex labels in topological order, or null if the graph has cycles
     */
    public String[] topologicalSort() 
    {
        // Example: with vertices A, B and the edge A->B, B has no successor and goes into slot 1,
        // then A goes into slot 0, giving [A, B].
        int orig_nVerts = nVerts;
        while (nVerts > 0) 
        {
            int currentVertex = noSuccessors();
            // A result of -1 means every remaining vertex has an outgoing edge, so they lie on or
            // lead into a cycle. Vertices removed before this point stay removed.
            if (currentVertex == -1) 
            {
                // graph has cycles
                return null;
            }
            // insert vertex label in sorted array (start at end)
            sortedArray[nVerts - 1] = vertexList[currentVertex].label;
            deleteVertex(currentVertex); // delete vertex
        }
        // vertices all sorted
        // sortedArray is MAX_VERTS long, so copy only the used entries
        String[] tmpArray = new String[orig_nVerts]; 
        for (int i = 0; i < orig_nVerts; i++) 
            tmpArray[i] = sortedArray[i]; 
        return tmpArray;
    }

    // returns vert with no successors
    public int noSuccessors()
    {             
        // Only the live part of the matrix, the first nVerts rows and columns, is scanned. The
        // lowest-index vertex with an empty row is returned.
        for (int row = 0; row < nVerts; row++) 
        {
             boolean isEdge = false; // edge from row to column in adjMat
             for (int col = 0; col < nVerts; col++) 
             {
                 if (adjMat[row][col] > 0) 
                 {
                     isEdge = true;
                     break; 
                 }
             }
             if (!isEdge) 
             {   
                 return row;
             }
        }
        return -1; 
    }

    /**
     * Closes the gap left by the deleted vertex by shifting later labels down, rows up and columns
     * left, so the remaining indices stay 0..nVerts-2. Edges into the deleted vertex disappear
     * with its column. Deleting the last vertex needs only the decrement.
     */
    public void deleteVertex(int delVert) 
    {
        if (delVert != nVerts - 1)
        {   
            for (int j = delVert; j < nVerts - 1; j++)
            {
                vertexList[j] = vertexList[j + 1];
            }
            for (int row = delVert; row < nVerts - 1; row++)
            {
                // Rows are shifted across all nVerts columns first. The column shift then works on
                // the nVerts-1 rows that are still live.
                moveRowUp(row, nVerts);
            }
            for (int col = delVert; col < nVerts - 1; col++)
            {
                moveColLeft(col, nVerts - 1);
            }
        }
        nVerts--;
    }

    private void moveRowUp(int row, int length) 
    {
        for (int col = 0; col < length; col++)
            adjMat[row][col] = adjMat[row + 1][col];
    }

    private void moveColLeft(int col, int length)
    {
        for (int row = 0; row < length; row++)
            adjMat[row][col] = adjMat[row][col + 1];
    }
    
    public static void print(String[] array)
    {
        System.out.print("Topologically sorted order: ");
        for (int j = 0; j < array.length; j++)
            System.out.print(array[j] + "->");
        System.out.println("");
    }
    
    public static void mainOld(String[] args) 
    {
        GraphSort theGraph = new GraphSort();
        theGraph.addVertex("A"); // 0
        theGraph.addVertex("B"); // 1
        theGraph.addVertex("C"); // 2
        theGraph.addVertex("D"); // 3
        theGraph.addVertex("E"); // 4
        theGraph.addVertex("F"); // 5
        theGraph.addVertex("G"); // 6
        theGraph.addVertex("H"); // 7
        theGraph.addEdge(0, 3); // AD
        theGraph.addEdge(0, 4); // AE
        theGraph.addEdge(1, 4); // BE
        theGraph.addEdge(2, 5); // CF
        theGraph.addEdge(3, 6); // DG
        theGraph.addEdge(4, 6); // EG
        theGraph.addEdge(5, 7); // FH
        theGraph.addEdge(6, 7); // GH
        String[] list = theGraph.topologicalSort();
        print(list);
    }
    
    /**
     * Vertices L1, L2, L3, L5, L7 get indices 0 to 4. group1 adds the edges 0->1 and 1->2, and
     * group2 adds 4->2 and 2->3. The sort takes L5, then L3, L2, L1 and L7, filling slots from the
     * back, and prints L7->L1->L2->L3->L5->.
     */
    public static void main(String[] args) 
    {
       // List of all possible measurefolders and measures
       ArrayList listAllMeasures = new ArrayList();
       listAllMeasures.add("L1");
       listAllMeasures.add("L2");
       listAllMeasures.add("L3");
       listAllMeasures.add("L5");
       listAllMeasures.add("L7");

       // list of measurefolders and which measures (in order of precendence) are in the folder
       ArrayList group1 = new ArrayList();
       group1.add("L1");
       group1.add("L2");
       group1.add("L3");
       ArrayList group2 = new ArrayList();
       group2.add("L7");
       group2.add("L3");
       group2.add("L5");
       
       ArrayList listOfgroups = new ArrayList();
       listOfgroups.add(group1);
       listOfgroups.add(group2);
       
       // define graph and add measures, edges
       GraphSort theGraph = new GraphSort();
       for (Iterator itall = listAllMeasures.iterator(); itall.hasNext(); ) 
       {
           String measure = (String) itall.next();
           theGraph.addVertex(measure);
       }
       
       for (Iterator itgroup = listOfgroups.iterator(); itgroup.hasNext(); ) 
       {
           java.util.ArrayList group = (java.util.ArrayList) itgroup.next();
           String prev = null;

           for (Iterator itmeas = group.iterator(); itmeas.hasNext(); ) 
           { 
               String measure = (String) itmeas.next();
               // add edge start->end
               if (prev != null)
               {
                   // indexOf gives the vertex index because vertices were added in listAllMeasures
                   // order. A name missing from that list would give -1.
                   int end = listAllMeasures.indexOf(measure);
                   int start = listAllMeasures.indexOf(prev);
                   theGraph.addEdge(start, end);
                   System.out.println("adding edge start=" + start + " end=" + end);
                   
               }
               prev = measure;
           }
       }
       String[] list = theGraph.topologicalSort();
       print(list);
    }
}
