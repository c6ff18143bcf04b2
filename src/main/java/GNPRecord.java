/*
 * A serializable record pairing a variable with its definition, either a text form or an
 * expression, and where it came from. Vertex-label edits only touch text definitions, matching a
 * label from the first '[' onward. A match counts only when no digit follows, so that A1 does not
 * match inside A12. changeVertexLabel rewrites the first such match, removeVertexLabel clears the
 * definition, and the flush methods blank the definition or mark the origin as irrelevant.
 */
import java.io.Serializable;

public class GNPRecord implements Serializable
{
	private GVariable lSide;
	private Object rSide;
	private Object origin;

	public GNPRecord (GVariable lSide, String rSide, GSolid origin)
	{
		this.lSide = lSide;
		this.rSide = rSide;
		this.origin = origin;
	}
	
	/**
	 * The calculator argument is not stored; the origin is always the text "Calculation".
	 */
	public GNPRecord (GVariable lSide, GExpression rSide, GCalculator origin)
	{
		this.lSide = lSide;
		this.rSide = rSide;
		this.origin = "Calculation";
	}
	
	public void print ()
	{
		System.out.println(toString());
	}
	
	public GVariable getLSide ()
	{
		return lSide;
	}
	
	public Object getRSide ()
	{
		return rSide;
	}

	public Object getOrigin ()
	{
		return origin;
	}
	
	public void setOrigin (Object origin)
	{
		this.origin = origin;
	}
	
	/**
	 * With no definition, only the variable name is printed.
	 */
	public String toString ()
	{
		if (rSide == null)
			return lSide.getName();
		else
		{
			String s = (rSide instanceof String)? 
				(String)rSide : ((GExpression)rSide).toString();		
			return lSide.getName()+" = "+s;
		}
	}
	
	/**
	 * For s="d[A12B]": old label "A1" is found at 2 but followed by '2', so the search goes on and
	 * returns false. Old label "A12" matches and gives "d["+newLabel+"B]". With no '[' the search
	 * starts at 0.
	 */
	public boolean changeVertexLabel (String oldLabel, String newLabel)
	{
		if (!(rSide instanceof String))
			return false;
		
		String s = (String)rSide;
		int prefIndex = s.indexOf('[');
		
		while (true)
		{
			int i = s.indexOf(oldLabel, prefIndex);

			if (i < 0)
				break;

			String pref = s.substring(0, i);
			prefIndex = i+oldLabel.length();
			
			if (prefIndex == s.length())
			{
				rSide = pref+newLabel;
				return true;
			}

			char c = s.charAt(prefIndex);

			// a following digit means a longer label, keep searching
			if (c < '0' || c > '9')
			{
				rSide = pref+newLabel+s.substring(prefIndex);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Uses the same match rule as changeVertexLabel, but a match clears the whole definition.
	 */
	public boolean removeVertexLabel (String oldLabel)
	{
		if (!(rSide instanceof String))
			return false;
		
		String s = (String)rSide;
		int prefIndex = s.indexOf('[');
		
		while (true)
		{
			int i = s.indexOf(oldLabel, prefIndex);

			if (i < 0)
				break;

			String pref = s.substring(0, i);
			prefIndex = i+oldLabel.length();
			
			if (prefIndex == s.length())
			{
				rSide = null;
				return true;
			}

			char c = s.charAt(prefIndex);

			if (c < '0' || c > '9')
			{
				rSide = null;
				return true;
			}
		}
		
		return false;
	}
	
	public void flushRSide ()
	{
		rSide = null;
	}
	
	public void flushOrigin ()
	{
		origin = "Irrelevant";
	}
}
