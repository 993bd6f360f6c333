package com.valvazo.chuyu.ui.popup

import androidx.fragment.app.Fragment

/** The reward layer that the wallet page can hold; the page only asks whether it is visible. */
class RewardPopupFragment : Fragment()
