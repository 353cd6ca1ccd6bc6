package com.zenrania.changers.view.oldCommunity

// Bound reference to the fragment's post property
private fun PostDetailsFragment.postProperty() = this::post
