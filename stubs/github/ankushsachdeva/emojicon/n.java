// Stand-in for the emojicon emoji-panel library, which no registry here serves; the service calls it by these short names.
package github.ankushsachdeva.emojicon;

public class n {

    /** Values the service shares: a the theme index; b, c, d flags of its clipboard history. */
    public static class a_2 {
        public static int a;
        public static boolean b, c, d;
    }

    /** One emoji; d() gives its text. */
    public static class b_2 {
        private final String text;

        b_2(String text) {
            this.text = text;
        }

        public String d() {
            return text;
        }
    }
}
