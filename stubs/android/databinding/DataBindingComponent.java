package android.databinding;

/**
 * Stand-in for the interface that the data binding compiler generates for each app (the compiler
 * does not run here). No binding adapters are declared, so it has no members.
 */
public interface DataBindingComponent {
}
