package com.miralio.activities;

/**
 * Maps each error type's 1-based value to a fixed case number (1 to 5) used by the loading
 * listener's switch.
 */
final class ErrorTypeMap {

	/**
	 * Sized to the number of error types; entries that are never set stay 0, which matches no
	 * case.
	 */
	static final int errorTypeOrdinals[] = new int[com.c.a.b.a.b.values$36d69f19().length];

	static {
		// Each constant is guarded separately, so a missing one skips only its own entry.
		try {
			errorTypeOrdinals[com.c.a.b.a.b.a - 1] = 1;
		} catch(NoSuchFieldError nosuchfielderror) {}
		try {
			errorTypeOrdinals[com.c.a.b.a.b.b - 1] = 2;
		} catch(NoSuchFieldError nosuchfielderror1) {}
		try {
			errorTypeOrdinals[com.c.a.b.a.b.c - 1] = 3;
		} catch(NoSuchFieldError nosuchfielderror2) {}
		try {
			errorTypeOrdinals[com.c.a.b.a.b.d - 1] = 4;
		} catch(NoSuchFieldError nosuchfielderror3) {}
		try {
			errorTypeOrdinals[com.c.a.b.a.b.e - 1] = 5;
		} catch(NoSuchFieldError nosuchfielderror) {}
	}
}
