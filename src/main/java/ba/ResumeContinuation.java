/*
 * Wraps the continuation uCont and passes it the context and true on construction. I() always
 * returns true, and g() exposes uCont only when it is an h9.b_2. Both o and q convert their
 * argument with w9.s_2.g: q hands the result straight to uCont.h, while o passes it to a_2.g
 * together with a value derived from uCont.
 */
package ba;

public class ResumeContinuation extends w9.a_2 implements h9.b_2 {
    public final f9.c_2 uCont;

    public ResumeContinuation(f9.c_2 uCont, f9.h_2 context) {
        super(context, true);
        this.uCont = uCont;
    }

    @Override
    public final boolean I() {
        return true;
    }

    @Override
    public final h9.b_2 g() {
        f9.c_2 continuation = this.uCont;
        if (continuation instanceof h9.b_2) {
            return (h9.b_2) continuation;
        }
        return null;
    }

    @Override
    public void o(Object state) {
        a_2.g(android.support.v4.media.session.b_2.s(this.uCont), w9.s_2.g(state));
    }

    @Override
    public void q(Object result) {
        this.uCont.h(w9.s_2.g(result));
    }
}
