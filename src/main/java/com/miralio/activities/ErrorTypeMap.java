package com.miralio.activities;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Maps each error type's ordinal to a fixed case number (1 to 5) used by the loading listener's
 * switch.
 */
final class ErrorTypeMap {

	/**
	 * Sized to the number of error types; entries that are never set stay 0, which matches no
	 * case.
	 */
	static final int errorTypeOrdinals[] = new int[FailReason.FailType.values().length];

	static {
		// Each constant is guarded separately, so a missing one skips only its own entry.
		try {
			errorTypeOrdinals[FailReason.FailType.IO_ERROR.ordinal()] = 1;
		} catch(NoSuchFieldError nosuchfielderror) {}
		try {
			errorTypeOrdinals[FailReason.FailType.DECODING_ERROR.ordinal()] = 2;
		} catch(NoSuchFieldError nosuchfielderror1) {}
		try {
			errorTypeOrdinals[FailReason.FailType.NETWORK_DENIED.ordinal()] = 3;
		} catch(NoSuchFieldError nosuchfielderror2) {}
		try {
			errorTypeOrdinals[FailReason.FailType.OUT_OF_MEMORY.ordinal()] = 4;
		} catch(NoSuchFieldError nosuchfielderror3) {}
		try {
			errorTypeOrdinals[FailReason.FailType.UNKNOWN.ordinal()] = 5;
		} catch(NoSuchFieldError nosuchfielderror) {}
	}
}
