/*
 * Holds one resolution step: the generator name, its field array and the solid it applies to.
 * toString reads the fields according to the generator name and builds the line shown in the log
 * dialog. GLogRecordList.seek also matches records by that text.
 */
import java.io.Serializable;

public class GLogRecord implements Serializable {

  private String generator;
  /**
   * Each generator uses its own field layout. The array is stored as passed, not copied.
   */
  private Object[] fields;
  private String solidName;

  public GLogRecord(String generator, Object[] fields, String solidName) {
    this.generator= generator;
    this.fields= fields;
    this.solidName= solidName;
  }

  public void print() {
    System.out.println(toString());
  }

  public String getGenerator() {
    return generator;
  }

  public Object[] getFields() {
    return fields;
  }

  public String getSolidName() {
    return solidName;
  }

  public String toString() {
    // Correct-answer records carry no solid prefix. The previous drawing ["X", "S"] gives "Correct
    // answer : X in S"; an empty fields[0] shows only the label.
    if (generator.equals("Correct answer")) {
      String prevDraw= (String)fields[0];
      String label= (String)fields[1];
      String description;
      if (prevDraw.length() > 0) {
        description= (label.length() == 0) ?
          prevDraw : prevDraw+" in "+label;
      }
      else description= label;
      return generator+" : "+description;
    }
    // A null solidName omits the solid prefix.
    String name= (solidName != null) ? solidName+" : " : "";
    name+= generator+" ";
    if (generator.equals("Measure distance")) {
      // Field 0 = "A", field 1 = "B" and a variable named d give "|AB| = d".
      name+= "|"+fields[0]+fields[1]+"|";
      if (fields[2] != null)
        name+= " = "+((GVariable)fields[2]).getName();
    }
    else if (generator.equals("Measure angle")) {
      // Field 0 is the vertex and is placed in the middle: fields A, B, C give "<BAC".
      name+= "<"+fields[1]+fields[0]+fields[2];
      if (fields[3] != null)
        name+= " = "+((GVariable)fields[3]).getName();
    }
    else if (generator.equals("Draw line")) {
      name= name+fields[0]+fields[1];  // endpoints
    }
    else if (generator.equals("Draw midpoint")) {
      name+= fields[2]+" of line "+fields[0]+fields[1];
    }
    else if (generator.equals("Draw bisector")) {
      name+= "of angle "+fields[1]+fields[0]+fields[2];
    }
    else if (generator.equals("Draw intersection")) {
      name+= fields[4]+" of lines "+fields[0]+fields[1]+", "+fields[2]+fields[3];
    }
    else if (generator.equals("Draw perp")) {
      Object perpendicularPt= fields[0];
      Object from= fields[1];
      Object foot= fields[2];
      String facet= (fields[3] == null) ? "" : " in facet "+fields[3];
      name+="through "+perpendicularPt+" to "+from+foot+facet;
    }
    else if (generator.equals("Lay distance")) {
      // Uses the field layout from GLayDistanceDialog. For example, {"P", "A", "B", 2.5} becomes
      // "Lay distance 2.5 off P to AB".
      String dist= (fields[3] instanceof GVariable) ?
        ((GVariable)fields[3]).getName() : ((Double)fields[3]).toString();
      name+= dist+" off "+fields[0]+" to "+fields[1]+fields[2];
    }
    else if (generator.equals("Lay angle")) {
      String facet= "";
      String angle= (fields[2] instanceof GVariable) ?
        ((GVariable)fields[2]).getName() : ((Double)fields[2]).toString();
      if (fields[3] != null) facet= " in facet "+fields[3];
      name+= angle+" off "+fields[0]+fields[1]+facet;
    }
    else if (generator.equals("Cut")) {
      Object vertex= fields[0];
      Object edgeName= fields[1];
      Object plane= fields[2];
      name+= "through "+vertex+", "+edgeName+", "+plane;
    }
    else if (generator.equals("Erase")) {
      // Fields 0 and 1 are the ends of an erased line and field 2 an erased point. Either part may
      // be null, and the comma appears only when both are present.
      String displString= "";
      if (fields[0] != null) {
        displString= "line "+fields[0]+fields[1];
        if (fields[2] != null) displString+= ", ";
      }
      String vertexString= "";
      if (fields[2] != null) vertexString= "point "+fields[2];
      name+= displString+vertexString;
    }
    else if (generator.equals("Erase all drawings")) {
      // Nothing to add
    }
    else if (generator.equals("Calculator")) {
      String id= ((GVariable)fields[0]).getName();
      String exprString= ((GExpression)fields[1]).toString();
      name+= ": "+id+" = "+exprString;
    }
    else if (generator.equals("Notepad: Delete")) {
      // Every field is a GVariable. The word is plural when more than one is deleted, and the
      // names are joined with commas.
      String varNames= (fields.length > 1) ? "variables " : "variable ";
      varNames= name+varNames;
      for (int i= 0; i < fields.length; i++) {
        GVariable var= (GVariable)fields[i];
        varNames+= var.getName();
        if (i < fields.length-1) varNames+= ", ";
      }
      name= varNames;
    }
    else if (generator.equals("Close window")) {
      // Nothing to add
    }
    else name+= "Unidentified action";
    return name;
  }

}
