// Stand-in for GroMore's MediationCustomInitConfig (Pangle mediation SDK, not served): the init settings handed to
// a custom network's init loader. The adapters read none of them. Not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {
}
