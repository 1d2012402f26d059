package b7;

import android.content.Context;

import i7.i_2;
import i7.u;

import java.util.Objects;

/**
 * One class serves two suppliers chosen by kind. The casts of b and c in get depend on it, and a
 * mismatched pair throws ClassCastException.
 */
public final class d_2 implements r7.a_2
{
    public final int a;
    public final Object b;
    public final Object c;
    
    public d_2(final Object first, final Object second, final int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }
    
    @Override
    public final Object get() {
        switch (this.a) {
            default: {
                final i_2 target = (i_2)this.b;
                final i7.c holder = (i7.c)this.c;
                // Throws NullPointerException before building u if target is null.
                Objects.requireNonNull(target);
                return holder.f.c(new u(holder, target));
            }
            // Kind 0 builds w7.a_2 from the owner's c() and its p7.c lookup.
            case 0: {
                final e_2 owner = (e_2)this.b;
                final Context context = (Context)this.c;
                return new w7.a_2(context, owner.c(), (p7.c)owner.d.a(p7.c.class));
            }
        }
    }
}
