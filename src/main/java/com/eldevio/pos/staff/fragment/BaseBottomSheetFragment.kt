package com.eldevio.pos.staff.fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the attendance and payroll bottom sheets.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
