// Stand-in for material's MaterialBackOrchestrator.Api34BackCallbackDelegate (private there).
package backnav;

public class Api34BackDelegate extends Api33BackDelegate {
}
