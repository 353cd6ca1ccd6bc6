/*
 * Login screen view that adds nothing to the shared authentication view contract.
 */
package com.zenrania.commonclient.presentation.login

interface ILoginScreenView : IAuthView
