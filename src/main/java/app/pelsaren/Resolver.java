package app.pelsaren;

/**
 * Extends FileSaver with a resolve step that maps options to an int.
 */
public interface Resolver extends FileSaver {
	int resolve(Options options);
}
