package com.zenrania.changers.domain.model.rewards

/**
 * One entry of a page's navigation links.
 */
class Link
