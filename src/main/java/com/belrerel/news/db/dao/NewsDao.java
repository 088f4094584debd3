package com.belrerel.news.db.dao;

import com.belrerel.news.db.entity.NewsFavorite;

import java.util.List;

public class NewsDao {

    public List<NewsFavorite> getAll() {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public NewsFavorite queryById(int id) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void insert(NewsFavorite favorite) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public void delete(NewsFavorite favorite) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
