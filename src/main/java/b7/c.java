package b7;

public final class c implements e_2.a_2 {
    public final e_2 a;
    
    public c(final e_2 owner) {
        this.a = owner;
    }
    
    @Override
    public final void a(final boolean flag) {
        // Only a false flag triggers b().
        if (!flag) {
            this.a.h.get().b();
        }
    }
}
