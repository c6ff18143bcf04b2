import java.io.Serializable;

/**
* User defined 3D shape.
* @see GVertexList
* @see GFacetList
* */
public class GShape implements Serializable {
  // MEMBERS

  // Vertex list
  public GVertexList vertexList;
  // Facet list
  public GFacetList facetList;

  // METHODS

  // Print
  public void print() {
    // Both lists must be set before printing.
    vertexList.print();
    facetList.print();
  }
}
