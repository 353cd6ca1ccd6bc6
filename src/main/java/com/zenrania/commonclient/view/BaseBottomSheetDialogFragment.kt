package com.zenrania.commonclient.view

import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of the app's bottom sheets, with the translation service injected.
 */
@AndroidEntryPoint
abstract class BaseBottomSheetDialogFragment : Hilt_BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var translation: ITranslationService
}
