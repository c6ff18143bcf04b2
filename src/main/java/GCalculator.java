/*
 * Evaluates arithmetic expressions typed into an AWT text field when a frame button fires, then
 * shows the result or passes it to a dialog that writes it to the notepad. actionPerformed runs
 * the steps in order: checkChars and checkParensMatching scan the raw text, canonize rewrites it,
 * checkRegions validates the token sequence and collects referenced variables, and evaluate
 * reduces it to one number. Reduction rewrites text: each computed value becomes a fresh "$n"
 * variable added to the notepad's variable list and spliced into the string in place of its
 * subexpression. Validation failures select the offending span and alert; evaluation failures only
 * alert.
 */
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GCalculator implements ActionListener {

	/**
	 * Operator characters searched when locating delimiters; their order here carries no
	 * precedence, which evalNoParens imposes by passing separate subsets to evalOps.
	 */
	private static final char[] ALLOPS =
		{'^', '*', '/', '+', '-'};

	private GFrame frame;
	public TextField awtField;
	private GProblem problem;
	private GNotepad notepad;
	/**
	 * Variable list taken from the notepad at each evaluation; evalToken looks names up here and
	 * newVariable appends intermediate results to it.
	 */
	private GVariableList variables;
	/**
	 * Counter for the $n names of intermediate results, reset to zero before each evaluation so
	 * numbering restarts at $1.
	 */
	private int varCount;

	public GCalculator(int columns, GFrame frame,
			GNotepad notepad) {
		awtField = new TextField(columns);
		this.frame = frame;
		this.notepad = notepad;
		awtField.setFont(frame.numberFont);
		}

	public void flush(){
		awtField.setText(new String());
		}

	public void setProblem(GProblem problem){
		this.problem = problem;
		}

	/**
	 * Accepts letters, digits, '_', '.', the ALLOPS operators, parentheses and spaces; the first
	 * other character, such as '$', is selected and reported, so typed text cannot name the $n
	 * variables that newVariable creates.
	 */
	protected boolean checkChars(String s){
		for (int k=0;k<s.length();k++){
			char c = s.charAt(k);
			if (c<'a'||c>'z')
				if (c<'A'||c>'Z')
					if (c<'0'||c>'9')
						if (c!='_'&&c!='.'&&c!='^'&&c!='*'&&c!='/'&&c!='+'&&
						  c!='-'&&c!='('&&c!=')'&&c!=' '){
							awtField.select(k,k+1);
							new GAlertDialog(frame,"warn.gif","Syntax error","Invalid character in expression");
							awtField.requestFocus();
							return false;
							}
			}
		return true;
		}

	/**
	 * Tracks nesting depth; a ')' that drives depth below zero is reported at its own position.
	 * lastpos keeps the last '(' opened at top level, which is the one left unclosed when depth
	 * ends positive, e.g. "(a)+(b" reports index 4.
	 */
	protected boolean checkParensMatching(String s){
		int depth = 0;
		int lastpos = 0;
		for (int k=0;k<s.length();k++){
			char c = s.charAt(k);
			if (c=='(') depth++;
			if (c==')') depth--;
			if (depth<0){
				unmatchedParens(k);
				return false;
				}
			if (depth==1&&c=='(') lastpos = k;
			}
		if (depth>0){
			unmatchedParens(lastpos);
			return false;
			}
		return true;
		}

	protected void unmatchedParens(int k){
		awtField.select(k,k+1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","Unmatched parenthesis");
		awtField.requestFocus();
		}

	/**
	 * Removes every space and turns unary minus at the start or after '(' into subtraction from
	 * zero, e.g. "-x*(- 2)" becomes "0-x*(0-2)". A '-' right after another operator is not
	 * rewritten, so checkRegions reports it as misplaced.
	 */
	protected String canonize(String s){
		s = s.trim();
		int k = s.indexOf(' ');
		while (k>=0){
			s = s.substring(0,k)+s.substring(k+1);
			k = s.indexOf(' ');
			}
		if (s.length()>0&&s.charAt(0)=='-') s = "0"+s;
		k = s.indexOf("(-");
		while (k>=0){
			s = s.substring(0,k+1)+"0"+s.substring(k+1);
			k = s.indexOf("(-");
			}
		return s;
		}

	/**
	 * Wraps the text in parentheses so every token lies between two delimiters, then walks
	 * consecutive delimiter positions k0 and k1. Indexes in the wrapped string are one past those
	 * in the field, hence the -1 adjustments when selecting. Returns the variables found, or null
	 * after reporting the first error.
	 */
	protected GVariableList checkRegions(String s){
		s = "("+s+")";
		GVariableList lst = new GVariableList();
		int k0 = 0;
		int k1;
		while ((k1=indexOfDelimeter(s,k0+1))>=0){
			char before = s.charAt(k0);
			char after = s.charAt(k1);
			// Adjacent delimiters: "()" is redundant, ")(" lacks an operator, an operator before
			// ')' or two operators in a row are misplaced, and '(' followed by an operator flags
			// that operator; "((", "))", ")+" and "+(" pass.
			if (k1==k0+1){
				if (before=='('&&after==')'){
					redundantParens(k0-1,k1);
					return null;
					}
				else if (before==')'&&after=='('){
					missingOp(k0-1,k1);
					return null;
					}
				else if ((before!=')'&&after==')')||
					(before!='('&&before!=')'&&after!='('&&after!=')')){
					misplacedOp(k0-1);
					return null;
					}
				else if (before=='('&&after!='('){
					misplacedOp(k1-1);
					return null;
					}
				}
			else{
				// A value (number, pi or known variable) may not touch ')' on its left or '(' on
				// its right, e.g. field "2(3)" selects "2(" as a missing operation; a function
				// name must be followed by '('.
				String tk = s.substring(k0+1,k1);
				Object var = evalToken(tk);
				if (var!=null){
					if (var instanceof GVariable)
						lst.addToTail((GVariable)var);
					if (before==')'){
						missingOp(k0-1,k1-1);
						return null;
						}
					else if (after=='('){
						missingOp(k0,k1);
						return null;
						}
					}
				else if (isFuncName(tk)){
					if (before==')'){
						missingOp(k0-1,k1-1);
						return null;
						}
					else if (after!='('){
						missingArg(k0,k1-1,tk);
						return null;
						}
					}
				else{
					badToken(k0,k1-1);
					return null;
					}
				}
			k0 = k1;
			}
		return lst;
		}

	protected boolean isFuncName(String s){
		if (s.equalsIgnoreCase("sqrt")||s.equalsIgnoreCase("cos")
			||s.equalsIgnoreCase("sin")||s.equalsIgnoreCase("tan")
			||s.equalsIgnoreCase("asin")||s.equalsIgnoreCase("acos")
			||s.equalsIgnoreCase("atan")){
			return true;
			}
		else return false;
		}

	protected int indexOf(String s,int startfrom,char c[]){
		// Smallest index of any listed char at or after startfrom, or -1 if none; MAX_VALUE marks
		// "not found" while taking the minimum.
		int fd = java.lang.Integer.MAX_VALUE;
		for (int i=0;i<c.length;i++){
			int k = s.indexOf(c[i],startfrom);
			if (k>=0) fd = Math.min(fd,k);
			}
		if (fd<java.lang.Integer.MAX_VALUE) return fd;
		else return -1;
		}

	protected int indexOfDelimeter(String s,int startfrom){
		int opPos = indexOf(s,startfrom,ALLOPS);
		if (opPos<0) opPos = java.lang.Integer.MAX_VALUE;
		int openPos = s.indexOf('(',startfrom);
		if (openPos<0) openPos = java.lang.Integer.MAX_VALUE;
		int closePos = s.indexOf(')',startfrom);
		if (closePos<0) closePos = java.lang.Integer.MAX_VALUE;
		int first = Math.min(opPos,Math.min(openPos,closePos));
		if (first<java.lang.Integer.MAX_VALUE)
			return first;
		else return -1;
		}

	/**
	 * Largest index of any listed char at or before startfrom; starting from -1 makes -1 the
	 * result when none occur, including for a negative startfrom.
	 */
	protected int lastIndexOf(String s,int startfrom,char c[]){
		int fd = -1;
		for (int i=0;i<c.length;i++){
			int k = s.lastIndexOf(c[i],startfrom);
			fd = Math.max(fd,k);
			}
		return fd;
		}

	protected int lastIndexOfDelimeter(String s,int startfrom){
		int opPos = lastIndexOf(s,startfrom,ALLOPS);
		int openPos = s.lastIndexOf('(',startfrom);
		int closePos = s.lastIndexOf(')',startfrom);
		return Math.max(opPos,Math.max(openPos,closePos));
		}

	protected void misplacedOp(int k){
		awtField.select(k,k+1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","Misplaced operation sign");
		awtField.requestFocus();
		}

	protected void badToken(int k0,int k1){
		awtField.select(k0,k1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","Undefined variable, function name or bad number format");
		awtField.requestFocus();
		}

	protected void redundantParens(int k0,int k1){
		awtField.select(k0,k1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","Redundant parentheses");
		awtField.requestFocus();
		}

	protected void missingArg(int k0,int k1,String funcName){
		awtField.select(k0,k1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","No argument given to function "+funcName);
		awtField.requestFocus();
		}

	protected void missingOp(int k0,int k1){
		awtField.select(k0,k1);
		new GAlertDialog(frame,"warn.gif","Invalid Expression","Missing operation");
		awtField.requestFocus();
		}

	protected void syntaxError(){
		new GAlertDialog(frame,"warn.gif","GEOMETRIA Error","Syntax error");
		awtField.requestFocus();
		}

	protected void sqrtError(){
		new GAlertDialog(frame,"warn.gif","GEOMETRIA Error","Square root of negative number");
		awtField.requestFocus();
		}

	protected void argOutOfBoundsError(String funcName){
		new GAlertDialog(frame,"warn.gif","GEOMETRIA Error","Argument in function "+funcName+" out of bounds");
		awtField.requestFocus();
		}

	protected void negBase(){
		new GAlertDialog(frame,"warn.gif","GEOMETRIA Error","Negative base in power operation");
		awtField.requestFocus();
		}

	protected void zeroDivision(){
		new GAlertDialog(frame,"warn.gif","GEOMETRIA Error","Division by zero");
		awtField.requestFocus();
		}

	//returns either GVariable or Double, or null if failed
	protected Object evalToken(String var){
		// A variable found by seek takes priority over reading the same text as pi or as a number.
		GVariable gv = variables.seek(var);
		if (gv!=null) return gv;
		else{
			if (var.equalsIgnoreCase("pi"))
				return new Double(Math.PI);
			try{
				return java.lang.Double.valueOf(var);
				}
			catch (NumberFormatException e){}
			}
		return null;
		}

	/**
	 * Stores an intermediate result under the next $n name and returns that name for splicing into
	 * the text; since the value lives in the variable, a negative result never puts a '-' into the
	 * string where it would be read as an operator.
	 */
	protected String newVariable(double value){
		varCount++;
		GVariable gv = new GVariable("$"+varCount,value);
		variables.addToTail(gv);
		return gv.getName();
		}

	//no parens, no functions, may contain vars
	protected String evalOps(String s,char c[]){
		// Always takes the leftmost operator from c, so each level is left-associative: "8-2-1"
		// becomes "$1-1" then "$2", i.e. 5, and "2^3^2" gives 64. Operands span from the previous
		// to the next delimiter, and the whole "x0 op x1" text is replaced by a new variable.
		while (true){
			int k = indexOf(s,0,c);
			if (k>=0){
				int p0 = lastIndexOfDelimeter(s,k-1);
				Object v0 = evalToken(s.substring(p0+1,k));
				if (v0==null){
					syntaxError();
					return null;
					}
				double x0 = v0 instanceof Double?((Double)v0).doubleValue():((GVariable)v0).getValue();
				int p1 = indexOfDelimeter(s,k+1);
				if (p1<0) p1 = s.length();
				Object v1 = evalToken(s.substring(k+1,p1));
				if (v1==null){
					syntaxError();
					return null;
					}
				double x1 = v1 instanceof Double?((Double)v1).doubleValue():((GVariable)v1).getValue();
				double res = 0;
				try{
					switch (s.charAt(k)){
						// a negative base to a fractional power gives NaN, not an exception
						case '^': res = Math.pow(x0,x1); if (Double.isNaN(res)) throw new ArithmeticException(); break;
						case '*': res = x0*x1; break;
						case '+': res = x0+x1; break;
						case '-': res = x0-x1; break;
						case '/':
							if (x1==0){
								zeroDivision();
								return null;
								}
							else res = x0/x1; break;
						}
					}
				catch (ArithmeticException e){
					negBase();
					return null;
					}
				s = s.substring(0,p0+1)+newVariable(res)+s.substring(p1);
				}
			else return s;
			}
		}

	//no parens, no functions, may contain vars
	protected String evalNoParens(String s){
		char cpower[] = {'^'};
		char cmm[] = {'*','/'};
		char cpm[] = {'+','-'};
		// Precedence comes from call order: all '^' first, then '*' and '/', then '+' and '-';
		// each evalOps call clears its whole level.
		while (indexOf(s,0,ALLOPS)>-1){
			s = evalOps(s,cpower);
			if (s==null) return null;
			s = evalOps(s,cmm);
			if (s==null) return null;
			s = evalOps(s,cpm);
			if (s==null) return null;
			}
		return s;
		}

	/**
	 * Trigonometric functions take and return degrees. Out-of-domain input alerts and returns
	 * null: negative sqrt (seen as NaN), acos or asin outside [-1,1], and tan at whole numbers
	 * 90+180k, e.g. 270 since (270-90)%180 is 0. A name matching no branch returns null with no
	 * alert.
	 */
	protected Double evalFunction(String name,double x){
		Double d = null;
		if (name.equalsIgnoreCase("sqrt")){
			d = new Double(Math.sqrt(x));
			if (d.isNaN()){
				sqrtError();
				return null;
				}
			}
		else if (name.equalsIgnoreCase("cos")){
			d = new Double(Math.cos(x*Math.PI/180));
			}
		else if (name.equalsIgnoreCase("sin")){
			d = new Double(Math.sin(x*Math.PI/180));
			}
		else if (name.equalsIgnoreCase("tan")){
			if (x==(int)x&&(x-90)%180==0){
				argOutOfBoundsError("tan");
				return null;
				}
			else d = new Double(Math.tan(x*Math.PI/180));
			}
		else if (name.equalsIgnoreCase("acos")){
			if (x<-1||x>1){
				argOutOfBoundsError("acos");
				return null;
				}
			else d = new Double(Math.acos(x)*180/Math.PI);
			}
		else if (name.equalsIgnoreCase("asin")){
			if (x<-1||x>1){
				argOutOfBoundsError("asin");
				return null;
				}
			else d = new Double(Math.asin(x)*180/Math.PI);
			}
		else if (name.equalsIgnoreCase("atan")){
			d = new Double(Math.atan(x)*180/Math.PI);
			}
		return d;
		}

	/**
	 * Repeatedly takes the last '(' and the first ')' after it, which enclose no other
	 * parentheses, and reduces the content with evalNoParens. If a delimiter or the string start
	 * precedes '(', the parentheses only group and are dropped; otherwise the text back to the
	 * previous delimiter is a function name. E.g. "2*(3+4)" becomes "2*($1)", then "2*$1", then
	 * "$2" holding 14.
	 */
	protected Double evaluate(String s){
		while (s.lastIndexOf('(')>-1){
			int p0 = s.lastIndexOf('(');
			int p1 = s.indexOf(')',p0+1);
			String t0 = evalNoParens(s.substring(p0+1,p1));
			if (t0==null) return null;
			String t1 = s.substring(0,p0+1)+t0+s.substring(p1);
			p1 = t1.indexOf(')',p0+1);
			int p2 = p0==0?-1:lastIndexOfDelimeter(t1,p0-1);
			if (p2==p0-1){
				s = t1.substring(0,p0)+t1.substring(p0+1,p1);
				if (p1==t1.length()-1);
				else s = s+t1.substring(p1+1);
				}
			else{
				// Start of the function name; checkRegions lets only isFuncName tokens stand
				// directly before '('.
				int fp = Math.max(p2,t1.lastIndexOf('(',p0-1));
				String name = t1.substring(fp+1,p0);
				Object xv = evalToken(t1.substring(p0+1,p1));
				if (xv!=null){
					double x = xv instanceof Double?
						((Double)xv).doubleValue():((GVariable)xv).getValue();
					// name(arg) is replaced by a new variable, and the text after ')' is appended
					// below.
					Double dres = evalFunction(name,x);
					if (dres!=null)
						s = t1.substring(0,fp+1)+newVariable(dres.doubleValue());
					else return null;
					}
				else{
					syntaxError();
					return null;
					}
				if (p1==t1.length()-1);
				else s = s+t1.substring(p1+1);
				}
			}
		// With no parentheses left, the text reduces to a single number or variable token.
		s = evalNoParens(s);
		if (s==null) return null;
		Object o = evalToken(s);
		if (o!=null){
			if (o instanceof Double) return (Double)o;
			else return new Double(((GVariable)o).getValue());
			}
		else{
			syntaxError();
			return null;
			}
		}

	/**
	 * The clear button only empties the field; any other source evaluates, with variables and
	 * varCount set first because evalToken and newVariable rely on them.
	 */
	public void actionPerformed(ActionEvent event){
		Object target = event.getSource();
		if (target==frame.clearButton){
			flush();
			awtField.requestFocus();
			}
		else{
			String s = awtField.getText();
			if (s.length()==0) return;
			variables = notepad.getVariableList();
			varCount = 0;
			if (checkChars(s)&&checkParensMatching(s)){
				s = canonize(s);
				// Written back before checkRegions so the spans it selects line up with the text
				// the field shows.
				awtField.setText(s);
				GVariableList lst = checkRegions(s);
				if (lst==null) return;
				Double res = evaluate(s);
				if (res==null) return;
				if (target==frame.evalButton){
					// Shown at float precision, so 0.1+0.2 displays 0.3 rather than the double
					// 0.30000000000000004.
					awtField.setText(String.valueOf((float)res.doubleValue()));
					}
				else if (target==frame.writeDownButton){
					if (problem==null){
						new GAlertDialog(frame,"warn.gif",
							"No Problem","No problem loaded");
						return;
						}
					// The dialog opens only when logAlert returns false, receiving the expression
					// with its variable list and the computed value.
					if (!problem.logAlert("write to notepad")){
						new GVarNameDialog(frame,notepad,
							this,new GExpression(lst,s),res,problem.log);
						}
					}
				}
			}
		}
	}
