// Stand-in for an AdButler placement (c.i.a, not served here): b() name, c() height, d() image
// URL, e() redirect URL, g() width, h() records an impression.
package c.i.a;

public interface c_2 {
    String b();

    int c();

    String d();

    String e();

    int g();

    void h();
}
