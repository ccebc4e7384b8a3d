// Stand-in for an AdButler request and its builder b_2 (c.i.a, not served here): account, zone,
// width and height, h() keywords, g() build.
package c.i.a;

import java.util.Set;

public class d_2 {

    public static class b_2 {

        public b_2(int accountId, int zoneId, int width, int height) {
        }

        public b_2 h(Set<String> keywords) {
            return this;
        }

        public d_2 g() {
            return new d_2();
        }
    }
}
