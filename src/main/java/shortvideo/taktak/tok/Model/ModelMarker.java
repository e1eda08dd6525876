/*
 * Empty marker interface: it declares no methods, so implementing it adds nothing.
 */
package shortvideo.taktak.tok.Model;

public interface ModelMarker {
}
