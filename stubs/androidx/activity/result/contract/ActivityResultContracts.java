// Stands in for androidx.activity.result.contract.ActivityResultContracts: only StartActivityForResult,
// which marks a registration as "start this Intent, hand back an ActivityResult".
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class StartActivityForResult {
    }
}
