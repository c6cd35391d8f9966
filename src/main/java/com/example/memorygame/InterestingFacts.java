/*
 * Builds a short text block with a heading, a fact title and its body, in Russian or English. Four
 * arrays hold the titles and bodies for each language, matched by position. One index, drawn when
 * an instance is created, picks the same fact in both languages, so every call on the same
 * instance returns that one fact.
 */
package com.example.memorygame;

import java.util.Random;

public class InterestingFacts {
    /**
     * Russian titles for the bodies in FACTS. Entry i of all four arrays must describe the same
     * fact, because a single index reads from each of them.
     */
    private String FACTS_NAME[] = new String[] {
            "Самый умный человек на свете",
            "Самый умный человек всех времен",
            "Мозг Альберта Эйнштейна",
            "Мы не используем 10% нашего мозга",
            "Обезвоживание влияет на интеллект",
    };

    private String FACTS[] = new String[] {
            "Самый умный человек в истории - Терренс Тао с IQ 230. Он математик и работает в Калифорнийском университете в Лос-Анджелесе.",
            "Человек, получивший самый высокий показатель IQ в истории, - Уильям Сидис (1898-1944), который был бы самым умным человеком всех времен (IQ от 250 до 300).",
            "Мозг Альберта Эйнштейна весил 1230 граммов, что примерно на 10% меньше нормального человеческого мозга, около 1400 граммов. Плотность нейронов в органе ученого была выше средней.",
            "Если проанализировать сканирование мозга с помощью методов нейровизуализации, можно увидеть, что активность мозга явно выше, чем всего на 10%, даже во время сна.",
            "Дело не в том, что обезвоживание снижает интеллект в строгом смысле этого слова, но оно заставляет нас работать менее эффективно при решении любых проблем.",
    };

    /**
     * English titles, kept in the same order as the Russian ones so that one index gives the same
     * fact in either language.
     */
    private String FACTS_NAME_EN[] = new String[] {
            "The smartest man in the world",
            "The smartest man of all time",
            "Albert Einstein's brain",
            "We don't use 10% of our brain",
            "Dehydration affects intelligence",
    };

    private String FACTS_EN[] = new String[] {
            "The smartest man in history is Terrence Tao with an IQ of 230. He is a mathematician and works at the University of California, Los Angeles.",
            "The person who got the highest IQ score in history is William Sidis (1898-1944), who would be the smartest person of all time (IQ from 250 to 300).",
            "Albert Einstein's brain weighed 1,230 grams, which is about 10% less than a normal human brain, about 1,400 grams. The density of neurons in the scientist's organ was above average.",
            "If we analyze brain scans using neuroimaging techniques, we can see that brain activity is clearly higher than just 10%, even during sleep.",
            "It's not that dehydration reduces intelligence in the strict sense of the word, but it makes us work less efficiently when solving any problems."
    };

    /**
     * Drawn once per instance, from 0 to FACTS.length - 1 (0 to 4 with five entries). Every other
     * array needs at least FACTS.length entries, or reading it throws
     * ArrayIndexOutOfBoundsException.
     */
    private int random_number = new Random().nextInt(FACTS.length);

    public String generate_facts(int setting) {
        StringBuilder facts = new StringBuilder();

        // Only 0 selects Russian; any other value, such as 1 or -1, falls through to the English
        // branch.
        if (setting == 0) {
            // The two leading newlines put a blank line before the heading. The title and body
            // follow on separate lines.
            facts.append("\n\n     ИНТЕРЕСНЫЙ ФАКТ      \n")
                    .append(FACTS_NAME[random_number])
                    .append("\n")
                    .append(FACTS[random_number]);
        } else {
            facts.append("\n\n     INTERESTING FACT      \n")
                    .append(FACTS_NAME_EN[random_number])
                    .append("\n")
                    .append(FACTS_EN[random_number]);
        }

        return facts.toString();
    }
}
