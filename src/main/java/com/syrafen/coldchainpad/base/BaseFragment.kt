/*
 * Empty fragment base with no members, a common parent type.
 */
package com.syrafen.coldchainpad.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
