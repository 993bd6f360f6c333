// Stand-in for the guide library's show/remove listener (obfuscated, not served by any registry).
package h.b.a.a.f;

public interface b_2 {
    void a(h.b.a.a.d.b_2 controller);

    void b(h.b.a.a.d.b_2 controller);
}
