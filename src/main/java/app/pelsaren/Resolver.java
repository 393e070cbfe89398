/*
 * A FileSaver that also maps Glide load options to an int.
 */
package app.pelsaren;

public interface Resolver extends FileSaver {
	int resolve(com.bumptech.glide.load.Options options);
}
