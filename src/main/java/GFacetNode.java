/*
 * Node of the facet list. It holds one facet fixed at construction, and its prev and next links
 * are set by GFacetList when nodes are added at either end.
 */
import java.io.Serializable;

//////////////////////// Node of a doubly linked list of facets ////////////////////////

public class GFacetNode implements Serializable {

  private GFacetNode prev;

  private GFacetNode next;

  private GFacet facet;

  public GFacetNode(GFacet facet) {

    this.facet = facet;
  }

  public GFacetNode getNext() {

    return next;
  }

  public void setNext(GFacetNode item) {

    next = item;
  }

  public GFacetNode getPrev() {

    return prev;
  }

  public void setPrev(GFacetNode prev) {

    this.prev = prev;
  }

  public GFacet getFacet() {

    return facet;
  }
}
