// Stand-in for the AdButler response listener (c.i.a, not served here): a() the response, b() a
// failure.
package c.i.a;

public interface f_2 {
    void a(e_2 response);

    void b(Throwable e);
}
