/*
 * Reuses PostsFragment unchanged under its own class name, adding no behaviour.
 */
package com.zenrania.changers.view.community.myPosts

import com.zenrania.changers.view.community.posts.PostsFragment

class MyPostsFragment : PostsFragment()
