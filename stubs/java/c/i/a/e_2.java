// Stand-in for an AdButler response (c.i.a, not served here): a() the placements, b() the status.
package c.i.a;

import java.util.List;

public interface e_2 {
    List<c_2> a();

    String b();
}
