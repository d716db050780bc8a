/*
 * Keeps user-defined words and their tags in a character trie and finds which of them occur in a
 * text by forward longest matching. loadUserWord either inserts into the current tree or builds a
 * new one and swaps it in. scanExtendDict, search, getUserWordCount and getUserWords read
 * whichever tree mTree holds, and return null, false or 0 before the first load. TrieTree guards
 * its nodes, index map and count with one read-write lock, so inserts wait for running scans and
 * lookups, and those wait for inserts.
 */
package com.huawei.hiai.nlu.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 用户自定义词
 *
 */
public class UserExtendWord {
    private static final String TAG = UserExtendWord.class.getSimpleName();

    /**
     * Stays null until the first load with a non-empty map; isLoadExtendWord reports exactly this.
     */
    private TrieTree mTree = null;

    /**
     * 记录在字符串末尾结束的用户自定义词
     *
     * @param contents 字符数组
     * @param tokenerResult 存储分词结果
     * @param word 单词
     * @param index 单词结束下标
     * @param node 单词的最后一个节点
     */
    private static void getTokeners(char[] contents, Map<String, String> tokenerResult,
                                    String word, int index, Node node) {
        // Records a match that ends on the last character of the text, keeping the first tag seen
        // for that word. findNextUserWord also records the longest match when a later character
        // fails to match or when the text runs out.
        if (index == contents.length - 1 && tokenerResult.get(word) == null) {
            tokenerResult.put(word, node.endPoint);
        }
    }

    /**
     * 加载用户自定义词
     *
     * @param userWords 用户自定义词
     * @param isAppend 是否动态添加,true为动态添加,false为离线全量更新
     */
    public void loadUserWord(Map<String, String> userWords, boolean isAppend) {
        if (userWords != null && !userWords.isEmpty()) {
            // 这里是用来测试加载用户自定义词词典的执行时间，开发者可自行删除
            long begin = System.currentTimeMillis();
            // With no tree yet, an append is turned into a full build, so the first load always
            // creates a tree.
            TrieTree tree = mTree;
            if (tree == null) {
                isAppend = false;
            }
            if (!isAppend) {
                // A full update fills a separate tree and only then assigns mTree, so scans
                // running meanwhile keep the old words. An append inserts into the live tree one
                // word at a time.
                tree = new TrieTree();
            }
            Set<Map.Entry<String, String>> entrys = userWords.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                // Null tags are stored as "ne", so insert never receives a null tag from this
                // loop.
                String key = entry.getValue() == null ? "ne" : entry.getValue();
                if (tree != null) {
                    tree.insert(entry.getKey(), key);
                }
            }
            if (!isAppend) {
                mTree = tree;
            }
            // 这里是用来测试加载用户自定义词词典的执行时间，开发者可自行删除
            long end = System.currentTimeMillis();
            LogUtil.i(TAG, "loadExtendWord cost time" + (end - begin));
        } else {
            // A null or empty map leaves the current dictionary in place; it cannot be used to
            // clear it.
            LogUtil.e(TAG, "loadExtendWord userWords is null");
        }
    }

    /**
     * 正向最大搜索
     *
     * @param text 字符串
     * @return 返回用户自定义词的搜索结果，key:每个词，value:词性
     */
    public Map<String, String> scanExtendDict(String text) {
        if (TextUtils.isEmpty(text)) {
            LogUtil.e(TAG, "text is null");
            return null;
        }
        if (mTree == null) {
            LogUtil.e(TAG, "not loadExtendWord");
            return null;
        }
        // 这里是用来测试扫描用户自定义词的执行时间
        long begin = System.currentTimeMillis();
        // The map holds each found word once with its tag, in no particular order.
        Map<String, String> res = mTree.tokenizer(text);
        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "scanExtendDict cost time" + (end - begin));
        return res;
    }

    /**
     * 是否加载用户自定义词
     *
     * @return true 是， false 否
     */
    public boolean isLoadExtendWord() {
        return mTree != null;
    }

    /**
     * 当前加载userWord的个数
     *
     * @return 返回当前userWord的个数
     */
    public int getUserWordCount() {
        TrieTree tree = mTree;
        if (tree == null) {
            return 0;
        }
        return tree.getUserWordCount();
    }

    /**
     * 根据关键字到索引集合中进行搜索,判断是否已经存在
     *
     * @param text 要查找的词
     * @return 返回是否存在标志 true 存在 false 不存在
     */
    public boolean search(String text) {
        if (TextUtils.isEmpty(text)) {
            LogUtil.e(TAG, "text is null");
            return false;
        }
        TrieTree tree = mTree;
        if (tree == null) {
            LogUtil.e(TAG, "not loadExtendWord");
            return false;
        }
        // Answers from the index map, not the trie, so a prefix of a loaded word returns false.
        return tree.searchIndex(text);
    }

    /**
     * 获取所有加载的用户自定义词
     *
     * @return 返回用户自定义词，key:每个词，value:词性
     */
    public Map<String, String> getUserWords() {
        TrieTree tree = mTree;
        if (tree == null) {
            LogUtil.e(TAG, "not loadExtendWord");
            return null;
        }
        // The lock covers only handing out the reference; callers then read this same map without
        // it.
        return tree.getIndexes();
    }

    /**
     * 单词节点
     *
     */
    static class Node {
        char character;

        String endPoint; // 如果当前结点为文章中某个搜索关键字的最后一个词，表明找到了结果，记录当前节点属性

        /**
         * Children sit in a list scanned linearly by findNode, so each step costs the number of
         * distinct characters that follow this node.
         */
        List<Node> childList;

        Node(char content) {
            this.character = content;
            this.endPoint = null;
            this.childList = new LinkedList<>();
        }

        /**
         * 查找子节点
         *
         * @param cont 单词字符
         * @return 找到该单词则为该类型，否则为空
         */
        public Node findNode(char cont) {
            for (Node node : childList) {
                if (node.character == cont) {
                    return node;
                }
            }
            return null;
        }
    }

    /**
     * 字典树
     *
     */
    static class TrieTree {
        Node root;

        // 读写锁
        private final ReadWriteLock rwLock = new ReentrantReadWriteLock();

        private final Lock rLock = rwLock.readLock();

        private final Lock wLock = rwLock.writeLock();

        /**
         * Holds each distinct word once, with the tag it had on its first insert.
         */
        private Map<String, String> indexMap;

        /**
         * Counts distinct words; it grows only on a word's first insert.
         */
        private int count;

        public TrieTree() {
            // The root's own character is never compared, because findNode inspects only children.
            this.root = new Node(' ');
            this.indexMap = new HashMap<String, String>(16);
        }

        /**
         * 插入词到用于分词的字典树
         *
         * @param word 单词
         * @param endPoint 单词词性
         */
        public void insert(String word, String endPoint) {
            // Repeats the 20-character limit, so callers that skip NLUAPIService.loadUserWord
            // still cannot store longer words.
            if (word.length() > NLUConstants.HOT_WORDS_MAX_LENGTH) {
                LogUtil.e(TAG, "the length of userWord is max limit.");
                return;
            }
            wLock.lock();
            try {
                char[] contents = word.toCharArray();
                Node node = root;
                for (char content : contents) {
                    Node result = node.findNode(content);
                    if (result == null) {
                        Node newNode = new Node(content);
                        node.childList.add(newNode);
                        node = newNode;
                    } else {
                        node = result;
                    }
                }
                // A repeat insert only replaces the node's tag; count and indexMap keep their
                // earlier values.
                if (node.endPoint == null) {
                    indexMap.put(word, endPoint);
                    count++;
                }
                node.endPoint = endPoint;
            } finally {
                wLock.unlock();
            }
        }

        /**
         * 查找词
         *
         * @param word 单词
         * @return 单词存在则为true，否则为false
         */
        public boolean searchIndex(String word) {
            rLock.lock();
            try {
                return indexMap.get(word) != null;
            } finally {
                rLock.unlock();
            }
        }

        /**
         * 查找所有词
         *
         * @return 找到后的Map对
         */
        public Map<String, String> getIndexes() {
            rLock.lock();
            try {
                return indexMap;
            } finally {
                rLock.unlock();
            }
        }

        /**
         * 对输入字符串进行分词
         *
         * @param text 字符串
         * @return 分词后的Map对
         */
        public Map<String, String> tokenizer(String text) {
            rLock.lock();
            // The read lock stays held for the whole recursive scan, so no insert can change the
            // trie mid-scan.
            try {
                char[] contents = text.toCharArray();
                Map<String, String> tokenerResult = new HashMap<String, String>(16);
                findNextUserWord(0, contents, tokenerResult);
                return tokenerResult;
            } finally {
                rLock.unlock();
            }
        }

        /**
         * 在分词trieTree中递归查找用户自定义词
         *
         * @param index 开始查找index
         * @param contents 字符串
         * @param tokenerResult 返回结果
         */
        private void findNextUserWord(int index, char[] contents, Map<String, String> tokenerResult) {
            // Walks the trie from index, remembering the longest completed word. For words
            // {"ab","abcd"} and text "abcx": a and b match (recording "ab"), c matches, x fails,
            // "ab" is stored, the scan restarts at x, and x is skipped.
            Node pointer = root;
            StringBuilder word = new StringBuilder(16);
            String userWord = null;
            String userWordTag = null;
            int i = 0;
            for (i = index; i < contents.length; i++) {
                char content = contents[i];
                Node result = pointer.findNode(content);
                if (result == null) {
                    // The restart begins at the failing character itself, not after the match
                    // start. With words {"abc","bd"} and text "abd", the partial "ab" fails at d
                    // and scanning resumes at d, so "bd" is not found.
                    if (word.length() > 0) {
                        if (userWord != null && tokenerResult.get(userWord) == null) {
                            tokenerResult.put(userWord, userWordTag);
                        }
                        // 从未匹配的字符处重新查找
                        findNextUserWord(i, contents, tokenerResult);
                        return;
                    } else {
                        // An unmatched character with no partial match is skipped while the
                        // pointer stays at the root.
                        continue;
                    }
                }
                pointer = result;
                word.append(content);
                if (pointer.endPoint != null) {
                    userWord = word.toString();
                    userWordTag = pointer.endPoint;
                    // Stores the word immediately when it ends on the text's last character.
                    UserExtendWord.getTokeners(contents, tokenerResult, userWord, i, pointer);
                }
            }
            // Covers text ending inside a trie path. For words {"ab","abcd"} and text "abc", the
            // loop ends at c and "ab" is stored.
            if (userWord != null && tokenerResult.get(userWord) == null) {
                tokenerResult.put(userWord, userWordTag);
            }
        }

        /**
         * 返回加载的用户自定义词数量
         *
         * @return 加载的用户自定义词数量
         */
        public int getUserWordCount() {
            rLock.lock();
            try {
                return count;
            } finally {
                rLock.unlock();
            }
        }
    }
}
