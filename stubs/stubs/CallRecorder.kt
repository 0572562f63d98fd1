// Shared by the ad SDK stand-ins: each of their methods records its name and arguments here, so
// that a run can see which action got which arguments.
package stubs

object CallRecorder {
    val calls: MutableList<Pair<String, List<Any?>>> = java.util.Collections.synchronizedList(ArrayList())

    fun record(name: String, vararg args: Any?) {
        calls.add(name to args.toList())
    }
}
