// Stand-in for material's MaterialBackOrchestrator.Api33BackCallbackDelegate (private there).
package backnav;

public class Api33BackDelegate {
}
