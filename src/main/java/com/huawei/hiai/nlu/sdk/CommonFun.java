/*
 * Merges a new word into an existing segmentation. getCombineIndexPair concatenates consecutive
 * segment words and records the start and end index of each run that spells the new word.
 * combineWords then replaces each recorded run with a single bean for the new word, rewriting the
 * caller's list in place. getAppearCount counts the word's occurrences in the query text so that a
 * positive sequence number decides whether a match is accepted.
 */
package com.huawei.hiai.nlu.sdk;

import android.text.TextUtils;

import com.huawei.hiai.nlu.model.WordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommonFun
 */
public class CommonFun {

    private CommonFun() {
    }

    /**
     * 获取新词在分词结果中的起止位置
     *
     * @param resultList       分词结果
     * @param overflowedPosNew 新词
     * @param text             查询文本
     * @return Index pair
     */
    public static Map<Integer, Integer> getCombineIndexPair(List<WordBean> resultList,
                                                            WordBean overflowedPosNew, String text) {
        int endIndex;
        int startIndex = -1;
        String overflowWord = overflowedPosNew.getWord();
        int wordSequence = overflowedPosNew.getSequence();
        Map<Integer, Integer> combineMap = new HashMap<>(16);
        //字符串连接拼接，使用 StringBuilder
        StringBuilder sb = new StringBuilder(16);
        List<String> wordList = new ArrayList<>(10);
        int size = resultList.size();
        // Example with sequence 0: segments new, york, city and new word newyork give {0=1}. new
        // is a prefix, so 0 is recorded; newyork equals the word, so the pair is closed and the
        // buffer reset; city matches nothing.
        for (int i = 0; i < size; i++) {
            //获取到一个结果；
            String word = resultList.get(i).getWord();
            if (wordList.size() <= i) {
                wordList.add(word);
            }
            sb.append(word);
            String combineWord = sb.toString();
            //拼接的分词是否为新词的前缀：
            if (overflowWord.startsWith(combineWord)) {
                if (startIndex == -1) {
                    startIndex = i;
                    combineMap.put(startIndex, i);
                }

                // A prefix that is not yet the whole word keeps scanning; if the list ends first,
                // the partial entry is removed.
                if (!overflowWord.equals(combineWord)) {
                    if (i == size - 1) {
                        endIndex = -1;
                        combineMap.remove(startIndex);
                    }
                    continue;
                } else {
                    endIndex = i;
                }

                // appearCount covers the whole text, not the text up to this run. A count equal to
                // the sequence returns this first complete run, a larger count returns an empty
                // map, and a smaller one discards the run and resumes at the segment after
                // startIndex.
                if (wordSequence > 0) {
                    int appearCount = getAppearCount(text, overflowWord);
                    if (appearCount == wordSequence) {
                        combineMap.put(startIndex, endIndex);
                        return combineMap;
                    } else if (appearCount > wordSequence) {
                        combineMap.clear();
                        return combineMap;
                    } else {
                        combineMap.clear();
                        sb.delete(0, sb.length());
                        i = startIndex;
                        endIndex = -1;
                        startIndex = endIndex;
                    }
                } else {
                    combineMap.put(startIndex, endIndex);
                    sb.delete(0, sb.length());
                    startIndex = -1;
                    endIndex = startIndex;
                }
            } else {
                // A non-prefix ends any partial run: its entry is dropped and i is set back to
                // startIndex, so the loop's increment retries from the next segment.
                endIndex = -1;
                if (startIndex != -1) {
                    combineMap.remove(startIndex);
                    i = startIndex;
                    startIndex = -1;
                }
                sb.delete(0, sb.length());
            }
        }
        return combineMap;
    }

    /**
     * 合并分词
     *
     * @param overflowedPosNew       新词
     * @param combineIndexPair       索引对
     * @param originalMergeWordBeans 原始分词集合，合并后返回
     */
    public static void combineWords(WordBean overflowedPosNew, Map<Integer, Integer> combineIndexPair,
                                    List<WordBean> originalMergeWordBeans) {
        // One bean carrying only word and nature is shared by every merged run, so its sequence
        // stays -1.
        WordBean addOverflowWordBean = new WordBean(overflowedPosNew.getWord(), overflowedPosNew.getNature());
        List<WordBean> combineList = new ArrayList<>(10);
        for (int i = 0; i < originalMergeWordBeans.size(); i++) {
            if (combineIndexPair.containsKey(i)) {
                // Jumping to the end index lets the loop increment skip the rest of the run; for
                // example, {0=1} turns new, york, city into newyork, city.
                i = combineIndexPair.get(i);
                combineList.add(addOverflowWordBean);
            } else {
                combineList.add(originalMergeWordBeans.get(i));
            }
        }
        originalMergeWordBeans.clear();
        originalMergeWordBeans.addAll(combineList);
    }

    /**
     * 获取单词的出现次数
     *
     * @return 出现次数
     */
    public static int getAppearCount(String text, String word) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(text)) {
            return 0;
        }
        // Each search starts one past the previous match, so overlapping matches count: aa in aaa
        // gives 2. Empty or null input gives 0.
        int count = 0;
        int nextIndex = 0;
        while (true) {
            if (count == 0) {
                nextIndex = text.indexOf(word, 0);
            } else {
                nextIndex++;
                nextIndex = text.indexOf(word, nextIndex);
            }
            if (nextIndex < 0) {
                break;
            }
            count++;

        }
        return count;
    }
}
