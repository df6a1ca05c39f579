package android.databinding;

/**
 * Carries the instance binding adapters of a module. No layout here uses instance adapters, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
