/** Main for the package
*/

public class Geometria {

    public static final String VERSION = "1.0";

    public static void main(String[]args) {
        // With no arguments, or "resolver" in any letter case, the resolver frame starts;
        // "composer" starts the composer frame; any other word prints the usage text.
        if (args.length == 0 || args[0].equalsIgnoreCase("resolver")) {
            new GRFrame();
        } else if (args[0].equalsIgnoreCase("composer")) {
            new GCFrame();
        } else usageInfo();
    }

    protected static void usageInfo() {
        System.out.println("Usage: java Geometria [utility]\n");
        System.out.println("where utility is one of:");
        System.out.println("   composer");
        System.out.println("   resolver [default]");
    }

}
