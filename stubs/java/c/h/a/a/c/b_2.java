// Stand-in for the download callback of the intent builder (c.h.a.a.c, not served here): told
// whether the files arrived, with the handler that goes on.
package c.h.a.a.c;

public interface b_2 {
    void a(boolean isSuccess, com.omega_r.libs.omegaintentbuilder.handlers.b_2 nextHandler);
}
